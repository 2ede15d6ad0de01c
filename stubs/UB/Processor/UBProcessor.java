// Stand-in for the platform's UB.Processor.UBProcessor: the host's screen processor, the class of
// the host service (AFpiUCService_I) that listeners are handed; the runner is one.
package UB.Processor;

import ADM.pi.AFpiUCService_I;

public abstract class UBProcessor implements AFpiUCService_I {
}
