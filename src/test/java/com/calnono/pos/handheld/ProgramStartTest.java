package com.calnono.pos.handheld;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloudstandin.CloudStandIn;

/**
 * The program's start as Android runs it: the Application (with the services it starts), then the launcher
 * LoginActivity, following every activity and service a screen starts. A new station rests in the setup wizard,
 * whose licence step asks the cloud back office (the stand-in, on a free localhost port) and is refused.
 * It is also the README's start command: it prints the visible text of the screen it rests on and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ProgramStartTest {

	@After
	public void stopCloud() {
		CloudStandIn.stop();
	}

	@Test
	public void newStationRestsOnTheWizardsLicenceRefusal() throws Exception {
		CloudStandIn.start(0);
		StationDetailsBean station = StationConfigSession.getStationDetailsBean();
		station.setCloudServer(0); // the station's server choice: this machine
		StationConfigSession.persistStationBean();

		Activity screen = follow(Robolectric.buildActivity(LoginActivity.class).setup().get());
		assertTrue(screen instanceof SetupWizardActivity);

		click(screen, R.id.setup_wizard_start); // intro -> licence agreement
		click(screen, R.id.setup_wizard_agree); // agreement -> connection
		((EditText) screen.findViewById(R.id.setup_conn_username)).setText("store");
		((EditText) screen.findViewById(R.id.setup_mitem_gen_price)).setText("secret");
		click(screen, R.id.setup_wizard_next); // asks the cloud to validate the licence

		LicensedStation.waitFor("the cloud's answer", () -> { // the licence check runs on the app's own thread
			Dialog latest = ShadowDialog.getLatestDialog();
			return latest != null && latest.isShowing() && text(latest.getWindow().getDecorView()).contains("Licence refused");
		});
		Dialog message = ShadowDialog.getLatestDialog();
		String shown = text(screen.getWindow().getDecorView()) + text(message.getWindow().getDecorView());
		System.out.println("---- " + screen.getClass().getSimpleName() + " ----\n" + shown);
		save(screen, message, new File("target/start.png"));
	}

	/** Follows the activities and services started from the given screen, as the system would. */
	private static Activity follow(Activity screen) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent next; ; ) {
			while ((next = app.getNextStartedService()) != null) {
				startService(next);
			}
			next = app.getNextStartedActivity();
			if (next == null) {
				return screen;
			}
			if (next.getComponent() == null) { // the system's own permission request; the app goes on behind it
				continue;
			}
			screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		}
		catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void startService(Intent intent) {
		try {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
		catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		follow(screen);
	}

	private static String text(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.isShown() && !(view instanceof EditText && ((TextView) view).length() == 0)) {
			CharSequence value = ((TextView) view).getText();
			if (value.length() > 0) {
				out.append(value).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** Draws the screen, with the dialog in its middle, into a PNG. */
	private static void save(Activity screen, Dialog dialog, File file) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (dialog != null) {
			View top = dialog.getWindow().getDecorView();
			canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file.getAbsolutePath());
	}
}
