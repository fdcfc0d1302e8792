/*
 * Abstract base joining DispatcherBase with the DelaySupport interface for subclasses.
 */
package app.frame

import dispatch.DelaySupport
import dispatch.DispatcherBase

abstract class SuspendingTaskBase : DispatcherBase(), DelaySupport
