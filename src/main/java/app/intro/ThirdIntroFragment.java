/*
 * Intro page fragment that only inflates the fragment_third_intro layout for its container,
 * without attaching it, and adds no behaviour of its own.
 */
package app.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvivel.photo.editor.R;

public class ThirdIntroFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third_intro, container, false);
    }
}
