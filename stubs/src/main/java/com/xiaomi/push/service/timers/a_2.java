package com.xiaomi.push.service.timers;

/**
 * Stand-in for MiPush's obfuscated timer holder (com.xiaomi.push.service.timers.a_2, not served):
 * only its nested timer interface a_3, which c_2 implements.
 */
public class a_2 {

    /** a(): stop the timer; a(rearm): start or refresh it; b(): whether it runs. */
    public interface a_3 {
        void a();

        void a(boolean rearm);

        boolean b();
    }
}
