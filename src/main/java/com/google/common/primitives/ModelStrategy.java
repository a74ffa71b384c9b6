/*
 * An abstract base whose default steps do nothing: no keys, empty names, no refetch and no checks,
 * so subclasses override only the steps they need. Two static helpers read the app's context and
 * its package name.
 */
package com.google.common.primitives;

import java.util.ArrayList;
import java.util.HashMap;

import aimodel.ModelTask;
import modelquery2.HttpResult;

/**
 * Not Guava's: the SDK's base of a model's strategies. A verifier lists the keys stored for a
 * model (f), decides from them whether the local file must be fetched again (j) and looks at a
 * query answer against them (k); a cache-key strategy names the model's folder (h) and file (g).
 */
public abstract class ModelStrategy {
    public void e() {
    }

    public ArrayList<String> f(ModelTask model) {
        return new ArrayList<>();
    }

    public String g(ModelTask model, HashMap stored) {
        return "";
    }

    public String h(ModelTask model) {
        return "";
    }

    /**
     * Returning false by default means a model is never fetched again unless a subclass decides
     * so.
     */
    public boolean j(ModelTask model, HashMap stored) {
        return false;
    }

    /**
     * The default ignores the answer and leaves the stored map unchanged.
     */
    public void k(HttpResult result, HashMap stored) {
    }

    /** The app's context, that the analytics stores are kept in. */
    public static android.content.Context i() {
        return analytics.AppContextHolder.getContext();
    }

    /** The app's id in the reports: its package name. */
    public static String d() {
        // Reads the context through i on every call rather than keeping the name.
        return i().getPackageName();
    }
}
