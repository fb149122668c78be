/*
 * Splits a node list into batches when constructed; load then keeps up to maxRequests detail
 * requests open through the provider, sending the next batch each time one answers. The fields
 * next and open hold the shared progress: next is the index of the batch to send, and open is the
 * number of requests still awaiting a reply. Neither field is reset, so a second load call sends
 * only the batches not yet sent.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations;

import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the details of many protected nodes in batches, so that a list fills in step by step: a
 * small first batch, then batches of batchSize, with at most maxRequests requests open at once.
 */
public class NodeDetailLoadAlgrorithmProvider
{
    private List<List<ProtectedNodeInDestination>> batches = new ArrayList<List<ProtectedNodeInDestination>>();
    private boolean updateFromServer;
    private int maxRequests;
    private IDestinationProvider<?> provider;
    private int next;
    private int open;
    private AsyncCallback<List<ProtectedNodeInDestination>> callback;

    public NodeDetailLoadAlgrorithmProvider(List<ProtectedNodeInDestination> nodeList, boolean updateFromServer, int firstBatchSize,
            int batchSize, int maxRequests, IDestinationProvider<?> provider)
    {
        int start = 0;
        int size = firstBatchSize;
        // With 10 nodes, firstBatchSize 3 and batchSize 4, the batches are [0,3), [3,7) and
        // [7,10). An empty list gives no batches, so load never calls the callback. batchSize must
        // be positive once nodes remain after the first batch, or end never advances.
        while (start < nodeList.size())
        {
            int end = Math.min(start + size, nodeList.size());
            // The subList view is copied, so a batch does not change if the caller's list changes
            // afterwards.
            batches.add(new ArrayList<ProtectedNodeInDestination>(nodeList.subList(start, end)));
            start = end;
            size = batchSize;
        }
        this.updateFromServer = updateFromServer;
        this.maxRequests = maxRequests;
        this.provider = provider;
    }

    /** Calls the callback once per batch, with the details of that batch's nodes. */
    public void load(AsyncCallback<List<ProtectedNodeInDestination>> callback)
    {
        // Stored in a field that the response handlers read when they run, so calling load again
        // redirects replies that are still open.
        this.callback = callback;
        // With maxRequests 2 and three batches, batches 0 and 1 go out now, and batch 2 goes out
        // when either of them answers.
        while (open < maxRequests && next < batches.size())
        {
            sendNext();
        }
    }

    private void sendNext()
    {
        List<ProtectedNodeInDestination> batch = batches.get(next++);
        open++;
        provider.loadProtectedNodeDetailFromDestination(batch, updateFromServer, new AsyncCallback<List<ProtectedNodeInDestination>>()
        {
            public void onSuccess(List<ProtectedNodeInDestination> result)
            {
                open--;
                // Replies can arrive in any order, so the callback may see batch results out of
                // sequence.
                callback.onSuccess(result);
                if (next < batches.size())
                {
                    sendNext();
                }
            }

            public void onFailure(Throwable caught)
            {
                open--;
                // A failed batch is reported and loading carries on with the remaining batches, so
                // onFailure can be called more than once.
                callback.onFailure(caught);
                if (next < batches.size())
                {
                    sendNext();
                }
            }
        });
    }
}
