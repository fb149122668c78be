/*
 * Writes the error code, then the display text, as two strings. Reads them back in the same order
 * into an instance that GWT RPC has already created.
 */
package com.ca.arcserve.edge.app.base.ui.client.exception;

import com.google.gwt.user.client.rpc.CustomFieldSerializer;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

/**
 * Sends a ClientException (and, through it, its subclasses) as its code and text. Without it the
 * RPC servlet reads Throwable's private fields by reflection, which JDK 17 refuses, and every
 * failure reaches the client as "500 Server Error".
 */
public final class ClientException_CustomFieldSerializer extends CustomFieldSerializer<ClientException> {

    /**
     * GWT RPC looks up static serialize and deserialize methods with these signatures. The
     * instance overrides below only delegate to them.
     */
    public static void serialize(SerializationStreamWriter writer, ClientException e) throws SerializationException {
        writer.writeString(e.getErrorCode());
        writer.writeString(e.getDisplayMessage());
    }

    /**
     * Must read in the order serialize writes, code first and text second. Swapping either side
     * swaps the two fields on arrival.
     */
    public static void deserialize(SerializationStreamReader reader, ClientException e) throws SerializationException {
        e.setErrorCode(reader.readString());
        e.setDisplayMessage(reader.readString());
    }

    @Override
    public void serializeInstance(SerializationStreamWriter writer, ClientException e) throws SerializationException {
        serialize(writer, e);
    }

    @Override
    public void deserializeInstance(SerializationStreamReader reader, ClientException e) throws SerializationException {
        deserialize(reader, e);
    }
}
