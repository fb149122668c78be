/*
 * Used at GWT compile time to open each XTemplates template file. The first source that has the
 * file wins. A read error fails generation with a logged message.
 */
package com.ca.arcserve.edge.app.base.ui.rebind;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.dev.resource.Resource;
import com.sencha.gxt.core.rebind.XTemplatesGenerator;

/**
 * GXT 3.1.1's XTemplates generator reads template files through ResourceOracle.getResourceMap(), which
 * GWT 2.8 removed; this one reads them through getResource(path), then the class loader.
 */
public class XTemplatesResourceGenerator extends XTemplatesGenerator {
    @Override
    protected InputStream getTemplateResource(GeneratorContext context, JClassType toGenerate, TreeLogger l,
            String markerPath) throws UnableToCompleteException {
        // Example: an interface in package a.b with marker t.html gives the path a/b/t.html.
        String path = toGenerate.getPackage().getName().replace('.', '/') + "/" + markerPath;
        try {
            Resource res = context.getResourcesOracle().getResource(path);
            if (res != null) {
                return res.openContents();
            }
            // The fallback looks up markerPath as given, not the package path, on the thread's
            // context class loader.
            URL url = Thread.currentThread().getContextClassLoader().getResource(markerPath);
            // Null when neither source has the file.
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            l.log(TreeLogger.ERROR, "Cannot read template " + markerPath, e);
            throw new UnableToCompleteException();
        }
    }
}
