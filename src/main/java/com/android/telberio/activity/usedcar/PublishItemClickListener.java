package com.android.telberio.activity.usedcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.telberio.view.dialog.ListDialog;

class PublishItemClickListener implements OnItemClickListener {
	
	final PublishCarActivity activity;
	private final int type;
	private final ListDialog optionDialog;
	
	PublishItemClickListener(PublishCarActivity activity, int type, ListDialog optionDialog) {
		this.activity = activity;
		this.type = type;
		this.optionDialog = optionDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Set for every type, even one the switch below does not handle.
        activity.isDirty = true;
        // Transfer and owner counts store the row position as is. Usage, gearbox and emission
        // store position + 1, so the first row stores 1; emission also keeps its text as the
        // output volume.
        switch (type) {
        case 2: // 过户次数
            activity.transferField.getValueView().setText(activity.getTransferName(position));
            activity.carModel.setIncludeTransfer(position);
            break;
        case 6: // 车主数量
            activity.ownerCountField.getValueView().setText(activity.getOwnerName(position));
            activity.carModel.setOwnerCount(position);
            break;
        case 13: // 使用性质
            activity.usageField.getValueView().setText(activity.getUsageName(position + 1));
            activity.carModel.setUsage(position + 1);
            break;
        case 14: // 变速箱
            activity.gearboxField.getValueView().setText(activity.getGearboxName(position + 1));
            activity.carModel.setGearbox(position + 1);
            break;
        case 15: // 排量
            activity.emissionField.getValueView().setText(activity.emissionOptions[position]);
            activity.carModel.setEmission(position + 1);
            activity.carModel.setOutputVolume(activity.emissionOptions[position]);
            break;
        case 16: // 车辆颜色
            // Color stores the text from fuelOptions (the colours) at that row, and carColor, which
            // the server gets, its index.
            activity.colorField.getValueView().setText(activity.fuelOptions[position]);
            activity.carModel.setColor(activity.fuelOptions[position]);
            activity.carModel.setCarColor(position);
            break;
        }
        activity.updateCompletion();
        optionDialog.dismiss();
	}

}
