/*
 * Lists the car models saved for comparison and lets the user pick two to compare. onResume reads
 * the list from CarModelCompareDao. The selection is kept as list positions in a two-slot
 * first-in-first-out queue, mirrored by each item's selected flag, so picking a third car drops
 * the oldest pick. The image button toggles an edit mode in which tapping a row deletes it, and
 * the delete button clears the whole stored list. startCompare hands the two picks to
 * CompareResultActivity.
 */
package com.android.telberio.activity.vehiclemodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.CarModelSelectAdapter;
import com.android.telberio.database.CarModelCompareDao;
import com.android.telberio.model.vehiclemodel.CarModelItem;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

public class CarModelCompareActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /** 适配器 */
    private CarModelSelectAdapter adapter;

    /** 数据集 */
    private ArrayList carModels;

    /** 选中的车款 */
    private ArrayBlockingQueue selectedQueue;

    /** 显示列表 */
    private ListView listView;

    /** 提示语 */
    private TextView emptyView;

    /** 常规操作条 */
    private LinearLayout normalBar;

    /** 编辑操作条 */
    private LinearLayout editBar;

    /** 编辑按钮，编辑时显示取消图标 */
    private ImageButton backButton;

    /** 对比按钮 */
    private Button compareButton;

    /** 编辑模式状态标志 */
    private boolean editMode = false;

    /**
     * 读取数据集
     */
    private void readCars() {
        // Replaces the list on each call; onResume then marks the positions still held in
        // selectedQueue.
        carModels = CarModelCompareDao.getInstance(this).getAll();
    }

    /**
     * 初始化视图控件和属性
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.common_title_text);
        backButton = (ImageButton) findViewById(R.id.backButton);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_button);

        listView = (ListView) findViewById(R.id.carModelCompareListView);
        emptyView = (TextView) findViewById(R.id.emptyView);
        normalBar = (LinearLayout) findViewById(R.id.normalBar);
        editBar = (LinearLayout) findViewById(R.id.editBar);
        compareButton = (Button) findViewById(R.id.compareButton);
        Button addButton = (Button) findViewById(R.id.addButton);
        Button deleteButton = (Button) findViewById(R.id.deleteButton);

        title.setText(R.string.carModelComparation);

        backLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        compareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 刷新列表顶部和底部栏、填充数据集
     */
    private void refreshList() {
        // A null list and an empty list both show the empty state.
        if (carModels == null || carModels.size() == 0) {
            showEmpty();
        } else {
            backButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            compareButton.setEnabled(true);
            if (!editMode) {
                backButton.setImageResource(R.drawable.topbar_btn_bg_selector);
                normalBar.setVisibility(View.VISIBLE);
                editBar.setVisibility(View.GONE);
            } else {
                backButton.setImageResource(R.drawable.topbar_btn_cancel_selector);
                normalBar.setVisibility(View.GONE);
                editBar.setVisibility(View.VISIBLE);
            }
            // The adapter is built once; later calls pass the current edit mode and list into it.
            if (adapter == null) {
                adapter = new CarModelSelectAdapter(this, carModels);
                listView.setAdapter(adapter);
            } else {
                adapter.setEditMode(editMode);
                adapter.setItems(carModels);
            }
        }
    }

    /**
     * 显示空页面
     */
    private void showEmpty() {
        // Hides the list and the edit toggle and disables compare, leaving only the bar with the
        // add button.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        normalBar.setVisibility(View.VISIBLE);
        compareButton.setEnabled(false);
        editBar.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 开始对比
     */
    private void startCompare() {
        // Exactly two picks are needed; with 0 or 1, a warning is shown instead.
        if (selectedCount() != 2) {
            Toast.makeText(this, R.string.compareWarning, Toast.LENGTH_SHORT).show();
        } else {
            MobclickAgent.onEvent(this, "ModelComparison");
            Intent intent = new Intent(this, CompareResultActivity.class);
            // The cars go in queue order, so data1 is the earlier pick; each is cast to
            // Serializable for the extras.
            intent.putExtra("data1", (Serializable) selectedCars().get(0));
            intent.putExtra("data2", (Serializable) selectedCars().get(1));
            startActivity(intent);
        }
    }

    /**
     * 计算选择车的数量
     *
     * @return 选择车的数量
     */
    private int selectedCount() {
        return selectedQueue.size();
    }

    /**
     * 获取当前选择的车
     *
     * @return 当前选择的车款
     */
    private ArrayList selectedCars() {
        // Maps each queued position back into the current list, so positions must stay valid after
        // deletions, which onItemClick keeps by rebuilding the queue.
        ArrayList cars = new ArrayList();
        Iterator iterator = selectedQueue.iterator();
        while (iterator.hasNext()) {
            Integer pos = (Integer) iterator.next();
            CarModelItem car = (CarModelItem) carModels.get(pos);
            cars.add(car);
        }
        return cars;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button: {
                finish();
                break;
            }

            case R.id.backButton: {
                // The toggle switches the bars and icon directly instead of calling refreshList,
                // so the list is not read again.
                if (editMode) {
                    editMode = false;
                    adapter.setEditMode(editMode);
                    normalBar.setVisibility(View.VISIBLE);
                    editBar.setVisibility(View.GONE);
                    backButton.setImageResource(R.drawable.topbar_btn_bg_selector);
                } else {
                    editMode = true;
                    adapter.setEditMode(editMode);
                    normalBar.setVisibility(View.GONE);
                    editBar.setVisibility(View.VISIBLE);
                    backButton.setImageResource(R.drawable.topbar_btn_cancel_selector);
                }
                break;
            }

            case R.id.compareButton: {
                startCompare();
                break;
            }

            case R.id.addButton: {
                Intent intent = new Intent(this, CompareCarBrandChooseActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.deleteButton: {
                // 清空汽车对比
                CarModelCompareDao.getInstance(this).clear();
                // 清空数据集
                carModels.clear();
                // 清空选择队列
                selectedQueue.clear();
                // Edit mode is also left here, so a later refreshList shows the normal bar.
                editMode = false;
                adapter.notifyDataSetChanged();
                showEmpty();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.car_module_compare_activity);

        // Capacity 2 bounds the selection. When two positions are already queued, onItemClick
        // polls before each add.
        selectedQueue = new ArrayBlockingQueue(2); // 最多选中两辆汽车

        initViews();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 改变选择状态
        if (!editMode) {
            // With two picks, tapping another car drops the oldest one. For example, queue [4, 7]
            // and a tap on 9 polls 4, clears its flag and gives [7, 9].
            if (selectedCount() == 2) {
                // 当前有两个选中的
                if (!selectedQueue.contains(position)) {
                    // 先取消选中
                    CarModelItem carModel = (CarModelItem) carModels.get((Integer) selectedQueue.poll());
                    carModel.setSelected(false);
                    // 选中其他的
                    selectedQueue.add(position);
                    carModel = (CarModelItem) carModels.get(position);
                    carModel.setSelected(true);
                } else {
                    // Tapping a car already picked removes it. With [4, 7], a tap on 7 polls 4,
                    // re-adds it to get [7, 4] and then polls 7, leaving [4]; a tap on 4 just
                    // polls it, leaving [7].
                    Integer selectedPosition = (Integer) selectedQueue.poll();
                    // selectedPosition is unboxed for this comparison, so values are compared and
                    // not references.
                    if (selectedPosition != position) {
                        selectedQueue.add(selectedPosition);
                        selectedQueue.poll();
                    }
                    // 则取消选中
                    CarModelItem carModel = (CarModelItem) carModels.get(position);
                    carModel.setSelected(false);
                }
            } else if (selectedCount() < 2) {
                // 当前选中车持小于两个
                if (!selectedQueue.contains(position)) {
                    // 直接选中不在选择队列中的
                    selectedQueue.add(position);
                    CarModelItem carModel = (CarModelItem) carModels.get(position);
                    carModel.setSelected(true);
                } else {
                    // 则取消选中
                    selectedQueue.poll();
                    // The queue holds at most one entry in this branch, so poll removes the tapped
                    // car itself.
                    CarModelItem carModel = (CarModelItem) carModels.get(position);
                    carModel.setSelected(false);
                }
            } else if (selectedCount() > 2) {
                while (selectedCount() != 2) {
                    Integer i = (Integer) selectedQueue.poll();
                    CarModelItem carModel = (CarModelItem) carModels.get(i);
                    carModel.setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // In edit mode, a tap deletes the car from storage and from the list. Every later row
            // shifts down by one, so the queue is then rebuilt from the items' selected flags.
            CarModelCompareDao dao = CarModelCompareDao.getInstance(this);
            CarModelItem carModel = (CarModelItem) carModels.get(position);
            dao.delete(carModel.getId()); // 从数据库中删除
            carModels.remove(position); // 从数据集中移除
            if (carModels.isEmpty()) {
                editMode = false;
                adapter.notifyDataSetChanged();
                showEmpty();
            }
            adapter.notifyDataSetChanged();
            // 修改选择队列中选中项的位置
            selectedQueue.clear();
            // For example, picks at [2, 5] with row 3 deleted leave the second pick at position 4,
            // so the queue becomes [2, 4].
            for (int pos = 0; pos < carModels.size(); pos += 1) {
                CarModelItem item = (CarModelItem) carModels.get(pos);
                if (item.isSelected()) {
                    selectedQueue.add(pos);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        readCars();
        // readCars has just read the list again, so each queued position gets its selected flag
        // set before refreshList shows the items.
        Iterator iter = selectedQueue.iterator();
        while (iter.hasNext()) {
            Integer pos = (Integer) iter.next();
            ((CarModelItem) carModels.get(pos)).setSelected(true);
        }
        refreshList();
        MobclickAgent.onResume(this);
    }
}
