package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.peltedor.bvgi.eclaim.databinding.DialogChonPhamViBaoHiemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The build's base: the app's resources and its data-binding classes work under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void eclaimActivityShowsItsLayout() {
        EclaimActivity activity = Robolectric.buildActivity(EclaimActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View expected = LayoutInflater.from(activity).inflate(R.layout.eclaim_activity, null);
        assertEquals(1, content.getChildCount());
        assertEquals(expected.getClass(), content.getChildAt(0).getClass());
        assertEquals(expected.getId(), content.getChildAt(0).getId());
    }

    @Test
    public void bindingLayoutInflatesThroughTheAppMapperAndBindsItsListener() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        DialogChonPhamViBaoHiemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.dialog_chon_pham_vi_bao_hiem, null, false);
        assertNotNull(binding);
        List<View> clicked = new ArrayList<>();
        binding.setOnClickBack(clicked::add);
        binding.executePendingBindings();
        binding.back.performClick();
        assertEquals(1, clicked.size());
        assertSame(binding.back, clicked.get(0));
    }
}
