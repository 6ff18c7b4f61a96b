package com.velnevio.mydefaultpname.login

/** Posted by LoginService once the account is stored. */
class LoginSuccessEvent
