/*
 * Shows a three-page help popup that the user pages through with next and previous buttons. init
 * inflates the popup, binds the views and installs the click listeners. index picks the page shown
 * from listHelp and stays between 0 and 2, and the button backgrounds switch to their hover
 * drawables to mark the first or last page. OpenHelp only makes the popup visible; closing hides
 * it and resets it to the first page.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;

public class BauCuaHelpView extends RelativeLayout {

	public Button btn_close;
	public Button btn_next;
	public Button btn_preview;
	public RelativeLayout layout_help;
	public RelativeLayout layout_table;
	
	public ImageView img_help;
	
	/**
	 * Current page into listHelp; the listeners keep it within 0..2.
	 */
	public int index = 0;
	
	public int [] listHelp = {R.drawable.bc_help1, R.drawable.bc_help2, R.drawable.bc_help3};
	
	public BauCuaHelpView(Context context, AttributeSet attr){
		super(context,attr);
		init();
	}
	
	public BauCuaHelpView(Context context){
		super(context);
		init();
	}
	
	public void OpenHelp(){
		layout_help.setVisibility(View.VISIBLE);
	}
	
	protected void findId() {
	}
	
	protected void init(){
		
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.popup_help_bc, this, true);
		
		layout_help = (RelativeLayout)findViewById(R.id.layout_help);
		img_help = (ImageView)findViewById(R.id.imv_help);
		btn_next = (Button)findViewById(R.id.btn_next);
		btn_preview = (Button)findViewById(R.id.btn_preview);
		btn_close = (Button)findViewById(R.id.btn_close);
		
		// A view holds only one click listener, so the close listener set further down replaces
		// this one.
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				layout_help.setVisibility(View.INVISIBLE);
			}
		});
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Example: from page 0, two taps reach page 2 and mark next as hover; further taps
				// leave index at 2 and only restyle the buttons.
				if(index == 0){
					index ++;
					img_help.setBackgroundResource(listHelp[index]);
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
					btn_preview.setBackgroundResource(R.drawable.xd_help_preview);
				} else 
				if(index == 1) {
					index ++;
					img_help.setBackgroundResource(listHelp[index]);
					btn_next.setBackgroundResource(R.drawable.xd_help_next_hover);
					btn_preview.setBackgroundResource(R.drawable.xd_help_preview);
				} else 
				if(index == 2) {
					btn_next.setBackgroundResource(R.drawable.xd_help_next_hover);
					btn_preview.setBackgroundResource(R.drawable.xd_help_preview);
				}
			}
		});
		
		btn_preview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At page 0 the index stays put and the preview button is marked as hover.
				if(index == 0){
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
					btn_preview.setBackgroundResource(R.drawable.xd_help_preview_hover);
				} else
				if(index == 1) {
					index--;
					img_help.setBackgroundResource(listHelp[index]);
					btn_preview.setBackgroundResource(R.drawable.xd_help_preview_hover);
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
				} else
				if(index == 2) {
					index--;
					img_help.setBackgroundResource(listHelp[index]);
					btn_preview.setBackgroundResource(R.drawable.xd_help_preview);
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
				}
			}
		});
		
		// Replaces the earlier close listener, so every close also returns to page 0 and restores
		// the first-page button look.
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				layout_help.setVisibility(View.INVISIBLE);
				img_help.setBackgroundResource(listHelp[0]);
				index = 0;
				btn_preview.setBackgroundResource(R.drawable.xd_help_preview_hover);
				btn_next.setBackgroundResource(R.drawable.xd_help_next);
			}
		});
	    // Empty hook called last, after all views are bound, for subclasses to extend.
	    findId();
	}
}
