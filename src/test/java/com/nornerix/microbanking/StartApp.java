package com.nornerix.microbanking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nornerix.microbanking.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's start (README): the stand-in bank running, the user signed in as sign-in leaves
 * them, MainActivity launched; writes target/start.png and prints the texts on the screen.
 * Not one of the tests: the test command's class patterns leave it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

    @Test
    public void start() throws IOException {
        signIn();
        // signIn() comes first, so MainActivity finds the token and mPin when it starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has laid the decor view out, so its size is the screen's; NATIVE graphics mode
        // makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream output = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        System.out.println("Screen written to target/start.png; its texts:");
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
