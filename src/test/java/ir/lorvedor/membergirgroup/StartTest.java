/*
 * Checks that opening MainActivity with no account stored in MyDatabase sends the user to
 * LoginActivity, read from the application's next started intent.
 */
package ir.lorvedor.membergirgroup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInTest {
    @Test
    public void withoutAccountOpensLogin() {
        // MainActivity finishes in onCreate, so Android runs none of the later lifecycle steps.
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
