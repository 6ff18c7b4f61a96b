package com.velnevio.mydefaultpname.bitly

import java.io.Serializable

/**
 * Something a user can share; handed to ShareableActivity under the extra "shareable".
 */
interface Shareable : Serializable
