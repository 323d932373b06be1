package pk.alravo.punjab.gujmart.host;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.activities.MainActivity;

/**
 * The start, not a test: runs the app under Robolectric as the device would, from the launcher
 * through the first start to the main screen, prints what the main screen shows and saves it as
 * target/main-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws IOException {
        Intent next = Host.launch(300);
        assertNotNull("the app did not reach its main screen", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.runUntil(() -> false, 1);

        GridView grid = main.findViewById(R.id.gridM);
        StringBuilder shown = new StringBuilder("Main screen\n  categories:");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            shown.append("\n    ").append(((TextView) cell.findViewById(R.id.mTxt)).getText());
        }
        shown.append("\n  notice: ").append(((TextView) main.findViewById(R.id.noticeTxt)).getText());
        System.out.println(shown);

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved: target/main-screen.png");
    }
}
