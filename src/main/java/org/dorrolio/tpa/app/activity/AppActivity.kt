package org.dorrolio.tpa.app.activity
