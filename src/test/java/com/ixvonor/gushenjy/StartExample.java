package com.ixvonor.gushenjy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the README runs it: the backend replacement with two experts registered from
 * other devices, the app opened from its launcher; prints what the screen shows and saves it as
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

	@Test
	public void start() throws Exception {
		register("alice", "1");
		register("bob", "1");
		HomePageUI ui = launch();
		final ListView list = (ListView) ui.getLocalActivityManager().getActivity("首页").findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter().getCount() == 3);
		View screen = ui.getWindow().getDecorView();
		if (screen.getWidth() == 0) {
			screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 720, 1280);
		}
		System.out.println("The screen shows: " + texts(screen));
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + png.getAbsolutePath());
	}
}
