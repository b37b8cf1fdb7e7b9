package com.ixmeren.android.api;

import android.content.Context;

import com.github.mustachejava.DefaultMustacheFactory;
import com.github.mustachejava.Mustache;
import com.github.mustachejava.MustacheFactory;
import com.ixmeren.android.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides an easy-to-use implementation of a template engine, that can be used to apply templates (with replacements) stored
 * in the assets folder.
 * 
 */
public class TemplateEngine {

    private static final Logger LOG = new Logger(TemplateEngine.class);

    /**
     * The cache is static and unsynchronized, so all instances share compiled templates, keyed by
     * asset path.
     */
    private static final Map<String,Mustache> CACHE = new HashMap<String,Mustache>();
    
    private MustacheFactory mf = new DefaultMustacheFactory();
    private final Context context;

    public TemplateEngine(Context context) {
        this.context = context;
    }
    
    
    /**
     * Loads the template from the given path, using the "mustache" template engine.
     * 
     * @param template Path to the template (inside the assets folder).
     * @return A <code>Mustache</code> object compiled from the template, ready for application.
     */
    private Mustache loadTemplate(String template) {
        Mustache m = CACHE.get(template);
        if (m==null) {
            // Read template
            InputStream is = null;
            try {
                is = context.getAssets().open(template);
                // Templates are decoded as UTF-8 whatever the platform default charset is.
                m = mf.compile(new InputStreamReader(is,"UTF-8"),template);
                // Only successful compiles are cached; a failed load is retried on the next call.
                CACHE.put(template,m);
            } catch (IOException e) {
                LOG.e("Could not load template "+template);
            } finally {
                try {
                    // If open throws, is stays null; the resulting exception is caught here and
                    // only logged.
                    is.close();
                } catch (Exception e) {
                    LOG.d("Could not close input stream for template "+template);
                }
            }
        }
        return m;
    }
    
    /**
     * Applies the given template, using an empty Map of replacements.
     * 
     * The <code>Mustache</code> engine allows for simple manipulation, including condition checks,
     *    iteration and variable replacement. All templates should be stored in the assets folder.
     * 
     * @param template Path to the template (inside the assets folder).
     * @return String representing the processed template.
     */
    public String applyTemplate(String template) {
        Map<String,String> replacements = new HashMap<String,String>();
        return applyTemplate(template,replacements);
    }
    
    /**
     * Applies the given template, using the given Map of replacements.
     * 
     * The <code>Mustache</code> engine allows for simple manipulation, including condition checks,
     *    iteration and variable replacement. All templates should be stored in the assets folder.
     * 
     * @param template Path to the template (inside the assets folder).
     * @param replacements Map with keys and values used as substitution parameters in the template.
     * 
     * @return String representing the processed template, or an empty string if it could not be loaded.
     */
    public String applyTemplate(String template, Map<String,String> replacements) {
        // Defaults are written into the caller's map, which can overwrite entries with the same
        // keys.
        putDefaultReplacements(replacements);
        Mustache m = loadTemplate(template);
        // A template that cannot be loaded renders as an empty string.
        if (m==null) return "";
        StringWriter w = new StringWriter();
        m.execute(w, replacements);
        return w.toString();

    }

    /**
     * Inserts default values into the replacements map. 
     * 
     * @param replacements Map with keys and values used as substitution parameters in the template.
     * 
     */
    protected void putDefaultReplacements(Map<String,String> replacements) {
        // to be overridden by subclasses
    }

    /**
     * Utility method that builds a CSS-compatible hex color from an RGB integer code.
     * 
     * @param rgb The RGB value.
     */
    protected String colorAsString(int rgb) {
        // The alpha byte is masked off; for example 0xFF336699 becomes "#336699".
        return String.format("#%06X", 0xFFFFFF & rgb);
    }
}
