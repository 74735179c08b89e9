// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// a logger that hands on to java.util.logging.
package com.jaltenor.fabric.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private final Logger logger;

    private Log(Logger logger) {
        this.logger = logger;
    }

    public static Log a(Class<?> owner) {
        return new Log(Logger.getLogger(owner.getName()));
    }

    public void info(String message) {
        logger.logp(Level.INFO, logger.getName(), null, message);
    }

    public void warn(String message) {
        logger.logp(Level.WARNING, logger.getName(), null, message);
    }
}
