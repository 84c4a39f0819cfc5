/*
 * Checks app start. The Application loads a splash image and three walkthrough steps with images.
 * Main_Activity shows the splash layout with the content hidden and starts Login_Activity for a
 * result. The login pager holds five pages, in the order of three tutorials, sign in and sign up,
 * each using its expected font from the Application's list. Opened without a link, the login
 * screen is not in reset mode and starts nothing else.
 */
package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsadex.dots.controllers.Login_Activity;
import com.telsadex.dots.controllers.Main_Activity;
import com.telsadex.dots.controllers.SignIn_Fragment;
import com.telsadex.dots.controllers.SignUp_Fragment;
import com.telsadex.dots.controllers.Tutorial1_Fragment;
import com.telsadex.dots.controllers.Tutorial2_Fragment;
import com.telsadex.dots.controllers.Tutorial3_Fragment;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startShowsTheSplashAndOpensTheLoginPager() throws Exception {
		Application app = Application.getInstance();
		// The splash image and steps may be set after start, so the test waits for both before
		// asserting.
		esperar(() -> app.getImagenSplash() != null && app.getWalkthroughsSteps().size() == 3);
		assertNotNull(app.getImagenSplash());
		assertEquals(3, app.getWalkthroughsSteps().size());
		assertNotNull(app.getWalkthroughsSteps().get(2).getImage());

		// null opens the app without a link, unlike the reset tests, which pass the mailed URL.
		Main_Activity main = abrirApp(null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lySplash).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.lyContent).getVisibility());
		assertNotNull(((ImageView) main.findViewById(R.id.imgFondo)).getDrawable());
		assertEquals(Login_Activity.class.getName(), shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());

		Login_Activity login = siguiente(main);
		ViewPager pager = login.findViewById(R.id.viewPager);
		assertEquals(5, pager.getAdapter().getCount());
		Class<?>[] pages = {Tutorial1_Fragment.class, Tutorial2_Fragment.class, Tutorial3_Fragment.class, SignIn_Fragment.class, SignUp_Fragment.class};
		for (int i = 0; i < pages.length; i++) {
			pager.setCurrentItem(i);
			// Idling after each page change lets the pager create that page's fragment and view
			// before it is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			Fragment page = pagina(login, (Class<? extends Fragment>) pages[i]);
			assertNotNull(page);
			// Tutorial pages are checked on lblLetras against font 3, sign-in and sign-up on
			// tbEmail against font 1; assertSame requires the very Typeface instance held in
			// getFonts.
			TextView label = page.getView().findViewById(i < 3 ? R.id.lblLetras : R.id.tbEmail);
			assertSame(app.getFonts().get(i < 3 ? 3 : 1), label.getTypeface());
		}
		assertFalse(login.getResetPass());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
