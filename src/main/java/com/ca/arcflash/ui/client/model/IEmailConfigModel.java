package com.ca.arcflash.ui.client.model;

/**
 * Marks a model that holds e-mail alert settings.
 */
public interface IEmailConfigModel {
}
