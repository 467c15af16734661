/*
 * Shows a full-screen popup whose content is the bottom_menu layout, with every shown button
 * sharing one click listener. The first constructor wires two buttons and colours the first one
 * red. The second sets the button labels, greys the first and can reveal a third button. Because
 * one listener serves all the buttons, it has to tell them apart by view id.
 */
package com.ixvonor.gushenjy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixvonor.gushenjy.R;

/**
 * 
 * 类描述：在最下方显示的一个dialog
 */
public class BottomPopupWindow extends PopupWindow { 
@SuppressLint("InflateParams") public BottomPopupWindow(Context mContext,View.OnClickListener itemsOnClick){ 
	
	  super(mContext); 
	  LayoutInflater inflater = (LayoutInflater) mContext 
	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	  //绑定底部菜单布局
	  View view = inflater.inflate(R.layout.bottom_menu, null); 
	  Button buttonMenu01 = (Button) view.findViewById(R.id.buttonMenu01);
	  Button buttonMenu03 = (Button) view.findViewById(R.id.buttonMenu03); 
	  
	  buttonMenu01.setTextColor(Color.rgb(253,0,2));
	  
	  //item及事件监听
	  buttonMenu01.setOnClickListener(itemsOnClick);
	  buttonMenu03.setOnClickListener(itemsOnClick); 
	  // 设置弹出窗体的View 
	  this.setContentView(view);
	  // 设置弹出窗体的宽 
	  this.setWidth(LayoutParams.MATCH_PARENT);
	  // 设置弹出窗体的高 
	  this.setHeight(LayoutParams.MATCH_PARENT); 
	  // 设置弹出窗体的背景 
	  this.setBackgroundDrawable(new BitmapDrawable()); 

}
/**
 * ifShow equal to 1 reveals and wires buttonMenu02; any other value leaves it as the layout
 * defines it. menu02 labels buttonMenu03 and menu03 labels buttonMenu02.
 */
@SuppressLint("InflateParams") public BottomPopupWindow(Context mContext,View.OnClickListener itemsOnClick,int ifShow,String menu01,String menu02,String menu03){ 
	
	  super(mContext); 
	  LayoutInflater inflater = (LayoutInflater) mContext 
	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	  //绑定底部菜单布局
	  View view = inflater.inflate(R.layout.bottom_menu, null); 
	  
	  
	  Button buttonMenu01 = (Button) view.findViewById(R.id.buttonMenu01);
	  buttonMenu01.setText(menu01);
	  buttonMenu01.setTextColor(Color.rgb(50, 50, 50));
	  Button buttonMenu03 = (Button) view.findViewById(R.id.buttonMenu03); 
	  buttonMenu03.setText(menu02);
	  if(ifShow==1){
		  Button buttonMenu02 = (Button) view.findViewById(R.id.buttonMenu02); 
		  buttonMenu02.setVisibility(View.VISIBLE);
		  buttonMenu02.setText(menu03);
		  //item及事件监听
		  buttonMenu02.setOnClickListener(itemsOnClick); 
	  }
	  
	  //item及事件监听
	  buttonMenu01.setOnClickListener(itemsOnClick);
	  buttonMenu03.setOnClickListener(itemsOnClick); 
	  // 设置弹出窗体的View 
	  this.setContentView(view);
	  // 设置弹出窗体的宽 
	  this.setWidth(LayoutParams.MATCH_PARENT);
	  // 设置弹出窗体的高 
	  this.setHeight(LayoutParams.MATCH_PARENT); 
	  // 设置弹出窗体的背景 
	  this.setBackgroundDrawable(new BitmapDrawable()); 

}
/**
 * 
 * 方法描述：关闭
 */
public void close(){
	if (this != null) {
		this.dismiss();
	}
}
}
