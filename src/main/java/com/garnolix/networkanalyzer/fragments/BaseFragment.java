/*
 * Base for fragments whose layout and view fields are declared by annotations. onCreateView reads
 * the layout id from the class's TypeMarker and inflates it. It then assigns each public
 * FieldMarker field the view with the matching id, and only after that calls the subclass's setUp.
 * Because onCreateView is final, subclasses hook in through setUp alone and can rely on their
 * marked fields being bound by then.
 */
package com.garnolix.networkanalyzer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.TypeMarker;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // get fragment layout from type marker annotation
        int layoutId = 0;
        // If the class carries no TypeMarker, layoutId stays 0 and that value is passed to
        // inflate.
        for (Annotation annotation : getClass().getAnnotations()) {
            if (annotation instanceof TypeMarker) {
                layoutId = ((TypeMarker) annotation).value();
            }
        }

        // inflate root view
        rootView = inflater.inflate(layoutId, container, false);

        // find and set fields
        for (Field field : getClass().getFields()) {
            // getFields lists only public fields, inherited ones included, so a marked field must
            // be public to be bound; a non-public marked field is silently skipped.
            for (Annotation annotation : field.getAnnotations()) {
                if (annotation instanceof FieldMarker) {
                    try {
                        // findViewById returns null when the id is absent from the inflated
                        // layout, so the field can end up null.
                        field.set(this, rootView.findViewById(((FieldMarker) annotation).value()));
                    } catch (IllegalAccessException e) {
                        // On failure the stack trace is printed and the field keeps its previous
                        // value.
                        e.printStackTrace();
                    }
                    // Only the first FieldMarker on a field is used.
                    break;
                }
            }
        }

        // call user-defined method
        setUp();

        return rootView;

    }

    // set up user interactions and custom stuff
    public abstract void setUp();

}
