/*
 * Edits one data store path together with the user and password a share needs. Typing in the path
 * field, setDestination and clear all check again whether the text starts like a network share,
 * and show or hide the credential row to match. validate runs the optional pre-validation command,
 * then checks emptiness, length, share or local form and share credentials in that order, marking
 * the first failing field. The browse and network drive setters are no-ops, so their arguments
 * never affect validation.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcserve.edge.app.base.ui.client.components.datastore.DataStoreSettingFrame;
import com.ca.arcserve.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.List;

/**
 * Path of a data store location on a recovery point server, with the user and password that a
 * network share (\\server\share\...) needs. A local path is C:\... or /...
 */
public class RpsPathSelectionPanel extends Composite
{
    private static final UIConstants constants = GWT.create(UIConstants.class);
    /**
     * Network share: two backslashes, a server name and a share name without backslashes, then
     * optionally a backslash and any rest, e.g. \\srv\data\store.
     */
    private static final RegExp SHARE = RegExp.compile("^\\\\\\\\[^\\\\]+\\\\[^\\\\]+(\\\\.*)?$");
    /**
     * Local path: a drive letter followed by a colon and a backslash, or a leading slash; only the
     * start of the path is checked.
     */
    private static final RegExp LOCAL = RegExp.compile("^([A-Za-z]:\\\\|/)");

    /** The server whose paths are being edited (set by the data store pages). */
    public static int currentNodeid;

    private TextField pathField = new TextField();
    private TextField userField = new TextField();
    private PasswordField passwordField = new PasswordField();
    /**
     * Row holding the user and password fields; it stays hidden until the path looks like a share.
     */
    private HorizontalPanel credentialPanel = new HorizontalPanel();

    private String name = "";
    /**
     * Message shown for a path that is too long, a rejected share, or a path that is neither a
     * share nor local; it is null until set.
     */
    private String formatStr;
    /**
     * Longest accepted path in characters, counted after trimming.
     */
    private int maxPath = 260;
    /**
     * False by default, so share paths fail validation until this is enabled.
     */
    private boolean allowShareFolder;
    /**
     * Compared with the current path by isDirty; clear resets it to null.
     */
    private String originDestination;
    private Command onValidateCmd;

    public RpsPathSelectionPanel(int width, String pathId)
    {
        pathField.setWidth(width);
        pathField.ensureDebugId(pathId);
        pathField.addKeyUpHandler(new KeyUpHandler()
        {
            public void onKeyUp(KeyUpEvent event)
            {
                // Runs on every key release, so the credential row follows the text as it is
                // typed.
                showCredentials();
            }
        });
        userField.ensureDebugId(pathId + "-user");
        passwordField.ensureDebugId(pathId + "-password");

        credentialPanel.setSpacing(3);
        credentialPanel.add(new Label(constants.userName()));
        credentialPanel.add(userField);
        Label passwordLabel = new Label(constants.password());
        passwordLabel.getElement().getStyle().setPaddingLeft(20, Style.Unit.PX);
        credentialPanel.add(passwordLabel);
        credentialPanel.add(passwordField);
        credentialPanel.setVisible(false);

        FlowPanel panel = new FlowPanel();
        panel.add(pathField);
        panel.add(credentialPanel);
        initWidget(panel);
    }

    /**
     * Network drives mapped on the server. The console has no service that lists them, so the
     * list is always empty.
     */
    public static void findMappedNetworkPath(int nodeId, AsyncCallback<List<FileModel>> callback)
    {
        callback.onSuccess(new ArrayList<FileModel>());
    }

    private void showCredentials()
    {
        // The row is shown for anything that starts with two backslashes, even before the text is
        // a valid share.
        credentialPanel.setVisible(isShareFolder());
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setFormatStr(String formatStr)
    {
        this.formatStr = formatStr;
    }

    public void setMaxPath(int maxPath)
    {
        this.maxPath = maxPath;
    }

    public void setAllowShareFolder(boolean allowShareFolder)
    {
        this.allowShareFolder = allowShareFolder;
    }

    public void setPathToolTip(String tip)
    {
        pathField.setToolTip(tip);
    }

    // The console has no folder browser: the browse options are accepted and have no effect.
    public void setAllowBrowseFolder(boolean allow)
    {
    }

    public void setUseRemoteFolder(boolean remote)
    {
    }

    public void setAllowBrowseShareFolder(boolean allow)
    {
    }

    public void setPathWindowTitle(String title)
    {
    }

    public void setOnBrowseCmd(Command cmd)
    {
    }

    // Mapped drives are not looked up (see findMappedNetworkPath): a path on one is checked as a local path.
    public void setNetworkDriveList(List<FileModel> networkDriveList)
    {
    }

    /** Runs before every validation, e.g. to copy credentials from another path. */
    public void setOnValidateCmd(Command cmd)
    {
        onValidateCmd = cmd;
    }

    public String getDestination()
    {
        // getCurrentValue reads the text now in the field, so typed text counts even before the
        // value is committed.
        return pathField.getCurrentValue();
    }

    public void setDestination(String destination)
    {
        pathField.setValue(destination);
        // A value set from code fires no key event, so the credential row is updated here instead.
        showCredentials();
    }

    public void setOriginDestination(String originDestination)
    {
        this.originDestination = originDestination;
    }

    public String getUsername()
    {
        return userField.getCurrentValue();
    }

    public void setUsername(String username)
    {
        userField.setValue(username);
    }

    public String getPassword()
    {
        return passwordField.getCurrentValue();
    }

    public void setPassword(String password)
    {
        passwordField.setValue(password);
    }

    /** True when the path differs from the one set by setOriginDestination. */
    public boolean isDirty()
    {
        // Null and blank count as equal, and surrounding spaces are ignored, so an origin of
        // "D:\x" and a current value of " D:\x " are not dirty.
        return !text(getDestination()).equals(text(originDestination));
    }

    public boolean isShareFolder()
    {
        return text(getDestination()).startsWith("\\\\");
    }

    /** True for \\server\share, optionally followed by \folder... */
    public boolean isValidShareFolder()
    {
        return SHARE.test(text(getDestination()));
    }

    public void clear()
    {
        pathField.clear();
        userField.clear();
        passwordField.clear();
        originDestination = null;
        showCredentials();
    }

    public void clearInvalid()
    {
        pathField.clearInvalid();
        userField.clearInvalid();
    }

    public void focus()
    {
        pathField.focus();
    }

    /**
     * Checks the path at once and marks the field that is wrong. Every check is local, so the
     * callback is never called: true means valid, false means invalid.
     */
    public boolean validate(AsyncCallback<Void> callback)
    {
        // The command runs first, so anything it changes in the fields is what gets checked.
        if (onValidateCmd != null)
        {
            onValidateCmd.execute();
        }
        // Earlier error marks are removed first; at most one field is marked again below.
        clearInvalid();
        String path = text(getDestination());
        if (path.isEmpty())
        {
            pathField.forceInvalid(DataStoreSettingFrame.commonMessage.pathRequired(name));
            return false;
        }
        // Example: with maxPath 260, a trimmed path of 261 characters fails with formatStr.
        if (path.length() > maxPath)
        {
            pathField.forceInvalid(formatStr);
            return false;
        }
        // A share is checked before the local form: it must be allowed and well formed, and it
        // then needs both a user and a password.
        if (isShareFolder())
        {
            if (!allowShareFolder || !isValidShareFolder())
            {
                pathField.forceInvalid(formatStr);
                return false;
            }
            // A blank user or password fails, and the mark goes on the user field even when only
            // the password is missing.
            if (text(getUsername()).isEmpty() || text(getPassword()).isEmpty())
            {
                showCredentials();
                userField.forceInvalid(DataStoreSettingFrame.commonMessage.shareCredentialRequired(name));
                return false;
            }
            return true;
        }
        // Anything else must start like a local path: "D:\data" and "/data" pass, while "data" and
        // "D:data" fail.
        if (!LOCAL.test(path))
        {
            pathField.forceInvalid(formatStr);
            return false;
        }
        return true;
    }

    private static String text(String value)
    {
        // Treats null as empty and trims, so every check above works on the same normalized text.
        return value == null ? "" : value.trim();
    }
}
