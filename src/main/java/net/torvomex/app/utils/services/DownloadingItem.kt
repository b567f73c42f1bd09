package net.torvomex.app.utils.services
