/*
 * GXT model for a server file or folder entry, with its properties held in BaseModelData's map.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A file or folder entry on a server, e.g. a mapped network drive.
 */
public class FileModel extends BaseModelData {
	private static final long serialVersionUID = 1L;
}
