/*
 * Single shared holder, created once when the class loads, for the console's localized texts,
 * images and site data. Pages reach it through getCurrent(). The texts and images come from GWT
 * deferred binding, and the gateway is built once as a fixed local site. The help links read their
 * base address from the host page the first time one is requested. The site and application
 * answers are constants, so the console always acts as a single-site central management
 * application.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.ca.arcserve.edge.app.base.ui.client.common.images.LibraryImages;
import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.arcserve.edge.app.base.ui.client.i18n.UIMessages;
import com.ca.arcserve.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayId;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.Window;

/**
 * What the pages share about the running console: its texts and images, the site it manages (the
 * single local site), the host it was loaded from and the help links.
 */
public class LibraryContext {

    private static final LibraryContext current = new LibraryContext();

    /**
     * GWT.create returns the generated implementations of these interfaces, and the texts follow
     * the locale the page runs in.
     */
    private final UIConstants constants = GWT.create(UIConstants.class);
    private final UIMessages messages = GWT.create(UIMessages.class);
    private final LibraryImages images = GWT.create(LibraryImages.class);
    private final AppInfo appInfo = new AppInfo();
    private final ExternalLinks externalLinks = new ExternalLinks();
    private final GatewayEntity gateway = new GatewayEntity();

    /**
     * Runs once, from the static initializer, so the localized site name is read when the class is
     * first used.
     */
    private LibraryContext() {
        GatewayId id = new GatewayId();
        // getGatewayConstant returns this same object every time, so a caller that changes it
        // changes it for every page.
        id.setRecordId(0);
        gateway.setId(id);
        gateway.setName(constants.localSite());
    }

    public static LibraryContext getCurrent() {
        return current;
    }

    public UIConstants getConstants() {
        return constants;
    }

    public UIMessages getMessages() {
        return messages;
    }

    public LibraryImages getImages() {
        return images;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public ExternalLinks getExtenerLinks() {
        return externalLinks;
    }

    /**
     * The site (gateway) the console works with: the one local site, record id 0.
     */
    public GatewayEntity getGatewayConstant() {
        return gateway;
    }

    /**
     * Always false: the console manages only the local site.
     */
    public boolean isHasMuiltiSites() {
        return false;
    }

    public EdgeApplicationType getApplicationType() {
        return EdgeApplicationType.CentralManagement;
    }

    public static class AppInfo {
        /**
         * Host name of the server the page was loaded from.
         */
        public String getAppHostName() {
            // Read from the browser's location on every call; the port is not included.
            return Window.Location.getHostName();
        }
    }

    /**
     * Help pages. They all live under one base address, taken from the host page's
     * &lt;meta name="console-help-url" content="..."&gt; (default "help/", beside the page).
     */
    public static class ExternalLinks {
        /**
         * Base address of the help pages; it is null until the first topic is requested and is
         * then cached for the life of the page.
         */
        private String baseUrl;

        private String topic(String page) {
            if (baseUrl == null) {
                baseUrl = "help/";
                NodeList<Element> metas = Document.get().getElementsByTagName("meta");
                for (int i = 0; i < metas.getLength(); i++) {
                    if ("console-help-url".equals(metas.getItem(i).getAttribute("name"))) {
                        // If several meta tags carry the name, the last one wins; with none, the
                        // default stays. The content is joined to the page name as given, so a
                        // base without a trailing slash runs straight into the page name.
                        baseUrl = metas.getItem(i).getAttribute("content");
                    }
                }
            }
            // Example: with the default base, topic("rps-add") gives "help/rps-add.html".
            return baseUrl + page + ".html";
        }

        public String getAddServerWindowHelp() {
            return topic("rps-add");
        }

        public String getRpsUpdateNodeHelp() {
            return topic("rps-update");
        }

        public String getAutoManagedNodeWindowHelp() {
            return topic("rps-add-node");
        }

        public String getDataStoreCreateHelp() {
            return topic("datastore-create");
        }

        public String getDataStoreEditHelp() {
            return topic("datastore-modify");
        }

        public String getDatastoreImportLink() {
            return topic("datastore-import");
        }

        public String getDataStoreEstimatedHelp() {
            return topic("datastore-estimate");
        }

        public String getDataStoreDetailHelp() {
            return topic("datastore-recovery-points");
        }

        public String getDataMigrationHelp() {
            return topic("recovery-point-migration");
        }

        public String getDataSeedingHelp() {
            return topic("data-seeding");
        }
    }
}
