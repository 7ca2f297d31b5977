/*
 * Lets code ask for UI and IO schedulers without fixing which implementation supplies them.
 */
package vpbs.derivative.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler ui();

    Scheduler io();
}
