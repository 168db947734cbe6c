/*
 * A function annotation that is kept in compiled class files but cannot be read through
 * reflection.
 */
package org.alrolio.create_interactive.services

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class NoOptimize
