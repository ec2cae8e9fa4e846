package com.dradenor.imp.router
