// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.computers;

import com.limelight.nvstream.http.ComputerDetails;

/** Called on background threads. */
public interface ComputerManagerListener {
    void notifyComputerUpdated(ComputerDetails details);

    void notifyComputerFindAppList(ComputerDetails details);
}
