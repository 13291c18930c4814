/*
 * Opens the car picture gallery at the tapped position. It passes the host fragment's brand and
 * car ids and the pictures its adapter holds, along with its page index, page count and total, so
 * the gallery starts from the same state.
 */
package com.android.telberio.carinfo;

import android.content.Intent;

import com.android.telberio.activity.vehiclemodel.CarPicsGalleryActivity;
import com.android.telberio.adapter.OnPositionSelectedListener;

import java.util.ArrayList;

class PicsGalleryOpener implements OnPositionSelectedListener {

  final CarPicsFragment host;

  PicsGalleryOpener(CarPicsFragment host) {
    this.host = host;
  }

  @Override
  public void onPositionSelected(int position) {
    Intent intent = new Intent(host.activity, CarPicsGalleryActivity.class);
    intent.putExtra("brand_id", host.brandId);
    intent.putExtra("car_id", host.carId);
    // The adapter's items are sent as a parcelable list extra, so the gallery receives the
    // pictures already loaded.
    ArrayList picsArr = (ArrayList) host.adapter.getItems();
    intent.putParcelableArrayListExtra("car_pics_array", picsArr);
    intent.putExtra("car_pics_index", position);
    intent.putExtra("car_pics_next_page", host.pageIndex);
    intent.putExtra("car_pics_total_page", host.totalPage);
    intent.putExtra("car_pics_total", host.total);
    intent.putExtra("car_pic_type", host.picType);
    host.startActivity(intent);
  }
}
