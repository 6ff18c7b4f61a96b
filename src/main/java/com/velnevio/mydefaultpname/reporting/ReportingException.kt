/*
 * An Exception subclass whose only state is the message given to its constructor.
 */
package com.velnevio.mydefaultpname.reporting

class ReportingException(message: String) : Exception(message)
