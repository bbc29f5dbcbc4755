/*
 * Runs as a single JUnit test under Robolectric with native graphics, so views really draw into
 * the bitmap. The qualifiers give a 360x640 dp screen at xhdpi, which is 720x1280 pixels. The
 * launcher class is taken from the package manager's launch intent rather than named in code. The
 * main looper is idled once so that posted startup work runs before anything is read. A popup
 * showing at that moment replaces the decor view as what is printed and saved.
 */
package com.dorronor.shbstaff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronor.shbstaff.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.StaffBackend;

/**
 * The start command (README): does the host's part only. It starts the backend stand-in, points
 * the app at it, launches the launcher activity as a tap on the icon does, and prints what the
 * first screen shows, saving it as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StaffBackend backend = StaffBackend.start();
        // Set before any activity exists, so the app's first requests can go to this backend.
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, backend.baseUrl());
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // asSubclass makes a launcher that is not an Activity fail here with
            // ClassCastException.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // setup() does not give window focus, so it is sent by hand as a tap on the icon
            // would.
            activity.onWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Started " + launcher.getSimpleName() + " against the backend stand-in at " + backend.baseUrl());
            View screen = activity.getWindow().getDecorView();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                System.out.println("It shows a popup:");
                screen = popup.getContentView();
                // The popup's content is measured by hand: at most 720 px wide, which is 360 dp at
                // xhdpi's factor of 2, and as tall as its content needs. It is then laid out at
                // that size so save() gets a non-zero area to draw.
                screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
                screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
            }
            printTexts(screen);
            save(screen, new File("target/first-screen.png"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks the tree depth first and prints each shown TextView that has text. Buttons and edit
     * fields are TextViews too, so their text prints as well. Only ViewGroups are descended into.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, File file) throws IOException {
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist or FileOutputStream throws. PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
