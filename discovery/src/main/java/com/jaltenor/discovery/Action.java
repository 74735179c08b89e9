/*
 * Marks whether a published status record reports a create or an update.
 */
package com.jaltenor.discovery;

public enum Action {
    CREATE, UPDATE
}
