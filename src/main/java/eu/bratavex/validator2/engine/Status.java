/*
 * Defines three outcome constants carrying no data, with ordinals SUCCESS 0, FAILURE 1 and ERROR
 * 2.
 */
package eu.bratavex.validator2.engine;

public enum Status {
    SUCCESS, FAILURE, ERROR;
}
