package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.ui.client.UIContext;

/**
 * Static helpers turning stored numeric codes into display strings.
 */
public class RpsDataStoreSetting {

	// maps the stored encryption method code to its display string
	public static String transferEncrptionMethod(int dbmethod) {
		String ret = "";
		switch(dbmethod) {
		case 1:
			ret = UIContext.Constants.AES128();
			break;
		
		case 2:
			ret = UIContext.Constants.AES192();
			break;
		
		case 3:
			ret = UIContext.Constants.AES256();
			break;
		default: 
			// Any code not listed shows as unknown.
			ret = UIContext.Constants.unknown();	
			break;
		}
		
		return ret;		
	}
	
	// maps the stored compression method code to its display string
	public static String transferCompressMethod(int dbmethod) {
		String ret = "";
		switch(dbmethod) {
		case 1:
			ret = UIContext.Constants.settingsCompreesionStandard();
			break;
		
		case 9:
			ret = UIContext.Constants.settingsCompressionMax();
			break;
			
		// Only codes 1 and 9 are recognised.
		default:
			ret = UIContext.Constants.unknown();	
			break;
		}
		
		return ret;		
	}
	
}
