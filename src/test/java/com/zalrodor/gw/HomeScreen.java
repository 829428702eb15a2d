/*
 * Walks the app's launch path screen by screen and prints each one to standard output. It starts
 * with a launcher intent for H5LauncherGameActivity, builds the activity that each intent names,
 * prints its visible view tree and any dialog that is still showing, and then waits for the next
 * activity the screen starts. The walk ends at the first ContainerActivity. Nothing is asserted
 * except through waitFor, which fails if a screen starts nothing within 15 seconds.
 */
package com.zalrodor.gw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.views.activitys.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hyserver.HYServer;

/**
 * The start: plays the device's home screen. It starts the HY server stand-in, taps the app's
 * launcher icon, starts each activity the app asks for and prints what each screen shows, down to
 * the login screen. Not in the default test run: README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen extends GameTestBase {

    @Test
    public void start() throws Exception {
        startServer(PORT_1, HYServer.settings());
        // The intent carries the action and category a launcher sends, with the class set
        // directly.
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), H5LauncherGameActivity.class);
        while (true) {
            // The class is found by name from the intent; asSubclass throws if the named class is
            // not an Activity.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            if (screen instanceof ContainerActivity) {
                ImageView logo = screen.findViewById(id(screen, "nordevik_defaultlogin_logo"));
                // The print waits until the logo image is set, so the tree includes it; if it
                // never arrives, waitFor fails.
                waitFor(() -> logo.getDrawable() != null);
            }
            System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
            print(screen.getWindow().getDecorView(), "   ");
            // The latest dialog may belong to an earlier screen, so it is printed only while it is
            // still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog:");
                print(dialog.getWindow().getDecorView(), "     ");
            }
            if (screen instanceof ContainerActivity) {
                // Stops here because the login screen starts nothing by itself, so waiting for
                // another intent would only time out.
                return;
            }
            // Each call takes one started intent, so screens are visited in the order they were
            // started.
            next = waitForStartedActivity();
            System.out.println("   ... asks for " + next.getComponent().getShortClassName());
        }
    }

    /**
     * Prints a flat list of the visible leaves. An invisible view is skipped along with all its
     * children, and an ImageView without a drawable prints nothing.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint in brackets, so an empty field with the hint "Account"
            // prints "[Account]"; with no hint, the concatenation gives "[null]", which the next
            // line drops.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "ImageView: " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "px image");
        } else if (view instanceof ViewGroup) {
            // A Tencent X5 web view is recognised by its class name prefix and printed as the last
            // URL its inner platform view loaded, without walking into its own children.
            if (view.getClass().getName().startsWith("com.tencent.smtt")) {
                System.out.println(indent + "WebView: " + shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) view).getView()).getLastLoadedUrl());
                return;
            }
            // Children keep the same indent, so nested layouts do not show up in the output.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
