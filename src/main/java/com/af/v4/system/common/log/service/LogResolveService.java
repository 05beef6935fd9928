/*
 * Spring service bean with no members, handed to timers through their constructor.
 */
package com.af.v4.system.common.log.service;

import org.springframework.stereotype.Service;

@Service
public class LogResolveService {
}
