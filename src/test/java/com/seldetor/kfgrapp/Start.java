/*
 * Brings up the launcher with App.service() set and a location fix given. It waits for the
 * nearby-job ticker to be filled, then draws the window and writes the image and the screen texts.
 */
package com.seldetor.kfgrapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.MainActivity;
import com.seldetor.kfgrapp.activity.R;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the job-service stand-in, a location fix in Kaifeng, the launcher; saves
 * target/start.png and the texts shown in target/start.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		App.service();
		// visible() attaches and lays out the window, so the decor view has the size used for the
		// bitmap.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		App.locate(34.7970, 114.3480, "开封市鼓楼区");
		App.waitFor(() -> ((TextView) main.findViewById(R.id.text_location_job)).getText().toString().startsWith("距您"));
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode lets this draw produce real pixels for the PNG.
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Collapses runs of line breaks into one, so empty views leave no blank lines in the text
		// file.
		String texts = App.texts(root).replaceAll("\n+", "\n");
		Files.write(Paths.get("target/start.txt"), (texts + "saved target/start.png\n").getBytes("UTF-8"));
	}
}
