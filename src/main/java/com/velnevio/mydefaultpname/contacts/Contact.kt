package com.velnevio.mydefaultpname.contacts

/**
 * The person the contact actions write to.
 */
class Contact(val name: String, private val email: String, val phone: String) {
    fun getEmail(): String = email
}
