package com.velnevio.mydefaultpname.home

/** The home of events with home screen version 2 or higher. */
class BrickWallActivity : HomeActivity()
