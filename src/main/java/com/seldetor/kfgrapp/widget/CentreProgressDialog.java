/*
 * A centred progress dialog that shows a given layout and spins an image in it with a given
 * animation resource. The protected constructor lets subclasses pick both. Any layout used needs a
 * loadingImageView, plus an id_tv_loadingmsg view if setMessage is called. Content is set in the
 * constructor, so setMessage works before the dialog is shown.
 */
package com.seldetor.kfgrapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;

// 访问网络时居中显示的转圈提示
public class CentreProgressDialog extends Dialog {
	private int animation;

	protected CentreProgressDialog(Context context, int layout, int animation) {
		super(context, R.style.CustomProgressDialog);
		this.animation = animation;
		setContentView(layout);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public static CentreProgressDialog createDialog(Context context) {
		return new CentreProgressDialog(context, R.layout.centre_progressdialog,
				R.anim.centre_progress_round);
	}

	@Override
	protected void onStart() {
		ImageView image = (ImageView) findViewById(R.id.loadingImageView);
		// Runs each time the dialog is shown, so the animation restarts on every appearance.
		image.startAnimation(AnimationUtils.loadAnimation(getContext(), animation));
	}

	public void setMessage(String message) {
		TextView text = (TextView) findViewById(R.id.id_tv_loadingmsg);
		text.setText(message);
	}
}
