package zzres;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fentevex.intr.icd.activity.*;
import com.fentevex.intr.icd.dialog.SettingDialog;
import com.fentevex.intr.icd.modal.IcdDataModal;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResShotsTmp {
	static void settle() { for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); try { Thread.sleep(10);} catch (Exception e) {} } }
	@Test
	public void shots() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
		save(Robolectric.buildActivity(AccountActivity.class).setup().get(), "Account");
		IcdDetailActivity s = Robolectric.buildActivity(IcdDetailActivity.class).setup().get();
		settle();
		save(s, "Search0");
		EditText e = s.findViewById(R.id.edtSearch);
		for (char c : "fever".toCharArray()) { e.append(String.valueOf(c)); settle(); }
		save(s, "Search");
		Intent i = new Intent(app, DescriptionActivity.class);
		i.putExtra("icdParcelKey", (android.os.Parcelable) new IcdDataModal(5, "A01.0", 1, "Typhoid fever", "Typhoid fever, long description of the code"));
		save(Robolectric.buildActivity(DescriptionActivity.class, i).setup().get(), "Description");
		MyFavoriteActivity f = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		settle();
		save(f, "Favorites");
		save(Robolectric.buildActivity(ContactUsActivity.class).setup().get(), "ContactUs");
		save(Robolectric.buildActivity(DisclaimerActivity.class).setup().get(), "Disclaimer");
		new SettingDialog(s, s).show(); settle();
		Dialog d = ShadowDialog.getLatestDialog();
		saveView(d.getWindow().getDecorView(), "Settings");
	}
	static void save(Activity a, String n) throws Exception { settle(); saveView(a.getWindow().getDecorView(), n); }
	static void saveView(View view, String n) throws Exception {
		Bitmap b = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		new File("target-res/shots").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target-res/shots/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
}
