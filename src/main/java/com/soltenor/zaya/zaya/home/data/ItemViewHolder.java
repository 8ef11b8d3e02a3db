/*
 * Groups the avatar image, title, name and subtitle texts and the container layout of one row as
 * public view fields.
 */
package com.soltenor.zaya.zaya.home.data;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ItemViewHolder {

  public ImageView avatar;

  public TextView titleView;

  public TextView tvName;

  public TextView subtitleView;

  public ConstraintLayout container;
}
