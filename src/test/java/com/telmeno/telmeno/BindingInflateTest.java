/*
 * Finds each generated view-binding class by listing the compiled class directories of two
 * databinding packages, then calls its static inflate by reflection under a themed,
 * activity-backed context. Bindings that throw while inflating are collected instead of failing at
 * once, so one run reports every broken layout. Each binding that inflates must also return a
 * non-null root.
 */
package com.telmeno.telmeno;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every layout inflates with its view-binding class, under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflates() throws Exception {
        // Within an activity, as the screens inflate them: a FragmentContainerView names its fragment only there.
        Context context = new ContextThemeWrapper(Robolectric.buildActivity(FragmentActivity.class).setup().get(), R.style.Theme_TelmenoAndroid);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> names = bindingClasses();
        // A floor on the count, so a missing class directory, which bindingClasses skips silently,
        // fails here instead of passing with nothing checked.
        assertTrue(names.size() > 290);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> type = Class.forName(name);
            Object binding;
            try {
                Method inflate = type.getMethod("inflate", LayoutInflater.class);
                binding = inflate.invoke(null, inflater);
            } catch (NoSuchMethodException mergeLayout) {
                // Bindings without the one-argument inflate, such as those of merge-rooted
                // layouts, need a parent view, so a throwaway FrameLayout is passed; exceptions
                // from this branch are outside the catch and fail the test directly.
                Method inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
                binding = inflate.invoke(null, inflater, new FrameLayout(context));
            } catch (java.lang.reflect.InvocationTargetException e) {
                // The cause is the exception that inflate itself threw; the simple class name
                // keeps the report short.
                failures.add(name.substring(name.lastIndexOf('.') + 1) + ": " + e.getCause());
                continue;
            }
            assertNotNull(name, type.getMethod("getRoot").invoke(binding));
        }
        assertTrue(failures.size() + " bindings do not inflate:\n" + String.join("\n", failures), failures.isEmpty());
    }

    private static List<String> bindingClasses() {
        List<String> names = new ArrayList<>();
        for (String pkg : new String[] {"com.telmeno.telmeno.databinding", "com.telmeno.baselibrary.databinding"}) {
            // The path is relative to the working directory; a missing directory makes list return
            // null, and that package is skipped.
            File dir = new File("target/classes/" + pkg.replace('.', '/'));
            String[] files = dir.list();
            if (files == null) continue;
            for (String file : files) {
                // Drops the six characters of ".class", so ActivityLoginBinding.class becomes
                // com.telmeno.telmeno.databinding.ActivityLoginBinding.
                if (file.endsWith("Binding.class")) names.add(pkg + "." + file.substring(0, file.length() - 6));
            }
        }
        return names;
    }
}
