/*
 * Checks that the login servlet reports the server's physical memory in MB, taken from this JVM's
 * operating system bean, and that an id that was never added gives the service's NOT_FOUND error
 * code.
 */
package com.ca.arcserve.edge.app.rps.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;

import java.lang.management.ManagementFactory;

import org.junit.Test;

public class RpsLoginServiceImplTest
{
    @Test
    public void answersThePhysicalMemoryOfTheServer() throws Exception
    {
        Servlets servlets = new Servlets();
        RpsLoginServiceImpl login = servlets.init(new RpsLoginServiceImpl());
        int id = Servlets.addServer(servlets.init(new NodeServiceImpl()), "localhost", null);
        long total = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalPhysicalMemorySize();
        // Bytes to MB by dividing by 1024 twice: 17179869184 bytes gives 16384.
        assertEquals(total / 1024 / 1024, login.getHashRoleEnvInfo(id, "localhost").getPhysMemory());
        try
        {
            login.getHashRoleEnvInfo(id + 1, "unknown");
            fail();
        }
        catch (ClientException e)
        {
            assertEquals("60129542147", e.getErrorCode());
        }
    }
}
