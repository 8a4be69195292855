/*
 * The start: plays the host's part under Robolectric. It finds the LAUNCHER activity in the
 * manifest, starts it, lets the main looper run, prints each visible view and saves the window as
 * target/start.png. Run it with: mvn -q test -Dtest=StartApp
 */
package jp.co.fenverio.negaerininja;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		new AppHost();
		// Limiting the query to this app's package keeps other apps' launchers out; get(0) takes
		// the first match and throws if the manifest declares none.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		// An explicit class name makes the started intent name the resolved activity, as a
		// launcher's intent would.
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// The lifecycle runs create, start, resume, visible in that order; visible attaches the
		// window, so the decor view can be drawn and saved.
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
				.create().start().resume().visible().get();
		AppHost.idle(3000);
		View root = activity.getWindow().getDecorView();
		System.out.println("Started " + info.activityInfo.name);
		print(root);
		Bitmap bitmap = AppHost.frames(activity, 1);
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/start.png");
	}

	/**
	 * Walks the tree depth-first; a view that is not VISIBLE is skipped with its whole subtree.
	 * Only views with an id print: entry name, simple class name and, for a TextView, its text in
	 * quotes. For example, a TextView with id title showing Hi prints title TextView "Hi".
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() != View.NO_ID) {
			String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
			System.out.println(v.getResources().getResourceEntryName(v.getId()) + " "
					+ v.getClass().getSimpleName() + text);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
