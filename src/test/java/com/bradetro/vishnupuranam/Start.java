/*
 * Waits for both the notice text and the home image before drawing, so the saved picture holds the
 * first data. Native graphics mode lets the draw produce real pixels rather than a blank bitmap.
 */
package com.bradetro.vishnupuranam;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Not a test: the app's start under Robolectric, its host here (README). It launches Home over
 * the stand-ins' seed data, lets the first data arrive, draws the screen into target/home.png and
 * prints that file's path.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void start() throws InterruptedException, IOException {
        Home home = open(Home.class);
        TextView notice = home.findViewById(R.id.layout2);
        ImageView image = home.findViewById(R.id.homeImage);
        until(() -> notice.getText().length() > 0 && image.getDrawable() != null);

        View decor = home.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, so drawing into it captures the
        // whole window.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws.
        File file = new File("target/home.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}
