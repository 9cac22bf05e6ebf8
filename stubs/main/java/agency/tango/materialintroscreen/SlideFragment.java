/*
 * Stand-in for the intro-screen library's slide type (no registry reached here serves that
 * library). Only the members that the app's slides use.
 */
package agency.tango.materialintroscreen;

import android.app.Fragment;
import android.content.pm.PackageManager;

/**
 * One page of the intro screen. The user may go on from it once canMoveFurther() holds; by
 * default that is when every permission in neededPermissions() is granted.
 */
public class SlideFragment extends Fragment {

    public String[] neededPermissions() {
        return new String[0];
    }

    public boolean canMoveFurther() {
        for (String permission : neededPermissions()) {
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
