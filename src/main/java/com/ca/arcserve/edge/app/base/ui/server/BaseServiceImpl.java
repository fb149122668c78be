/*
 * Each servlet's init finds or creates the shared service object and wraps it in its own
 * ServiceClient. Subclasses reach it through getServiceClient or getService and cast it to the
 * interface they need. Faults become a BusinessLogicException whose text is chosen by the fault
 * code and the session locale.
 */
package com.ca.arcserve.edge.app.base.ui.server;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.arcserve.edge.app.rps.webservice.i18n.RpsMessageReader;
import com.ca.arcserve.edge.app.rps.webservice.rps.IRPSDataStoreService;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Base of the console servlets: reaches the management service and turns its faults into
 * exceptions the client shows. The service class is named by the context init-param
 * "managementService" (web.xml); it is created once per context and kept as the context attribute
 * of the same name, so every servlet of the context talks to the same instance.
 */
public class BaseServiceImpl extends RemoteServiceServlet
{
    private static final long serialVersionUID = 1L;

    public static final String SERVICE_PARAM = "managementService";

    /**
     * Transient: rebuilt by init, not by deserialization, and null until init has run.
     */
    private transient ServiceClient serviceClient;

    public static class ServiceClient
    {
        private final Object service;

        /**
         * Package-private, so only code in this package can make one.
         */
        ServiceClient(Object service)
        {
            this.service = service;
        }

        /** The one service object; callers cast it to the interface they need. */
        public Object getService()
        {
            return service;
        }
    }

    @Override
    public void init() throws ServletException
    {
        ServletContext context = getServletContext();
        // The class lock makes the check and the create one step, so two servlets starting
        // together cannot each build a service.
        synchronized (BaseServiceImpl.class)
        {
            Object service = context.getAttribute(SERVICE_PARAM);
            if (service == null)
            {
                // A missing init-param gives null. Class.forName(null) then throws, which surfaces
                // as the ServletException below.
                String name = context.getInitParameter(SERVICE_PARAM);
                try
                {
                    // Needs an accessible no-argument constructor. An exception thrown inside that
                    // constructor is wrapped too.
                    service = Class.forName(name).getDeclaredConstructor().newInstance();
                }
                catch (ReflectiveOperationException | RuntimeException e)
                {
                    // Throwing from init keeps this servlet out of service, so its requests fail.
                    throw new ServletException("cannot create the management service " + name, e);
                }
                context.setAttribute(SERVICE_PARAM, service);
            }
            serviceClient = new ServiceClient(service);
        }
    }

    protected ServiceClient getServiceClient()
    {
        return serviceClient;
    }

    /** The management service as the data store calls see it. */
    protected IRPSDataStoreService getService()
    {
        // Fails with ClassCastException when the configured class does not implement
        // IRPSDataStoreService.
        return (IRPSDataStoreService) serviceClient.getService();
    }

    /** The fault's code with its display text; the fault's message fills {0} of the text. */
    protected BusinessLogicException proccessServiceException(EdgeServiceFault fault)
    {
        // addtionInfo is always null here. Example: a fault with code C and message m gives code C
        // and the locale's text for C, with m in it.
        String code = fault.getFaultInfo().getCode();
        return new BusinessLogicException(code,
                RpsMessageReader.getErrorMessage(code, getLocale(), new Object[] { fault.getFaultInfo().getMessage() }), null);
    }

    /**
     * For errors the servlet finds itself, with no fault: the text is the code's pattern with no
     * arguments.
     */
    protected BusinessLogicException generateExceptionFromUI(String code)
    {
        return new BusinessLogicException(code, RpsMessageReader.getErrorMessage(code, getLocale(), new Object[0]), null);
    }

    /** The session's locale when called inside a request that has one, English otherwise. */
    private Locale getLocale()
    {
        HttpServletRequest request = getThreadLocalRequest();
        // getSession(false) avoids creating a session just to read the locale.
        HttpSession session = request == null ? null : request.getSession(false);
        Locale locale = session == null ? null : (Locale) session.getAttribute(SessionConstants.SERVICE_LOCALE);
        return locale == null ? Locale.ENGLISH : locale;
    }
}
