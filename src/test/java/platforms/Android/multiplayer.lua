-- A short script for the start (lua@T:src/test/java/platforms/Android/multiplayer.lua): it
-- connects to the game server, starts a random game and, once another player has joined the room,
-- registers the first sprite on the screen as a network object. The other player's copy of that
-- sprite then appears among the game's sprites.
local net = require('engine.networkingInternal')
local engine = require('engine.manager')

local sprite
for type = 0, 1000 do
  local ids = engine.getInstances(type)
  if not ids then break end -- past the last sprite type
  for _, id in ipairs(ids) do
    if not sprite and engine.getSpriteWidth(id) then sprite = id end
  end
end
print('first sprite on the screen', sprite)

function onNetEvent(id, args)
  if id == 131076 then -- a player joined the room
    print('players in the room', net.getNumberOfPlayersInRoom())
    net.registerNetworkObject(sprite, 0)
    print('registered', sprite)
  end
end

net.connect(false)
net.startRandomGame(2, {}, {})
net.registerEventCallback('onNetEvent')
print('connecting')
